<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Sawfish: remove a task</title></head>
<body>
<h1>Remove a task</h1>
<%@ include file="info.jspf" %>
<logic:present name="APPLICATION">
<h2><bean:write name="APPLICATION" property="appName"/></h2>
<form method="post" action="client.do">
<input type="hidden" name="method" value="removeTask"/>
<input type="hidden" name="appId" value="<bean:write name="APPLICATION" property="appId" format="0"/>"/>
Foreign id <input type="text" name="foreignId"/>
<input type="submit" value="Remove task"/>
</form>
</logic:present>
<form method="post" action="client.do"><input type="hidden" name="method" value="begin"/><input type="submit" value="Back"/></form>
</body>
</html>
