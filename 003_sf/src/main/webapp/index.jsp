<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Sawfish</title></head>
<body>
<h1>Sawfish</h1>
<form method="post" action="worklist.do"><input type="hidden" name="method" value="begin"/><input type="submit" value="My worklist"/></form>
<form method="post" action="admin.do"><input type="hidden" name="method" value="begin"/><input type="submit" value="Administration"/></form>
<form method="post" action="client.do"><input type="hidden" name="method" value="begin"/><input type="submit" value="Task client"/></form>
</body>
</html>
