<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html>
<head><title>Sawfish: error</title></head>
<body>
<h1>Error</h1>
<p class="info"><bean:write name="info" ignore="true"/></p>
<p><a href="<%= request.getContextPath() %>/">Home</a></p>
</body>
</html>
