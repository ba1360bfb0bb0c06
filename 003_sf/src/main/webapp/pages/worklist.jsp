<%@ page contentType="text/html;charset=UTF-8" %>
<html>
<head><title>Sawfish: my worklist</title></head>
<body>
<h1>My worklist</h1>
<%@ include file="worklistbar.jspf" %>
<% pageContext.setAttribute("rowList", request.getAttribute("ROWS")); %>
<%@ include file="rows.jspf" %>
</body>
</html>
